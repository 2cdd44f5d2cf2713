/*
 * Adds its own receiver, smoothing and failsafe ints to model.InterpolationSettings. Most of these
 * fields have only a getter and are filled by direct assignment; spiRxProtocol is the only one
 * that also has a setter. No value is checked against another, so for example a spiRxChannelCount
 * of 0 or a negative failsafeDelay is kept exactly as given.
 */
package q9;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class InterpolationSettings extends model.InterpolationSettings {
    public int spiRxProtocol;
    public int interpolationType;
    public int smoothingInputCutoff;
    public int mode;
    public int ginematicYaw;
    public int spiRxId;
    public int currentVersion;
    public int rssiChannel;
    public int smoothingDerivativeCutoff;
    public int fastSbus;
    public int failsafeValue;
    public int rxMaxValue;
    public int failsafeDelay;
    public int rxBindOption;
    public int receiverType;
    public int spiRxChannelCount;

    /**
     * Writes serialRxProvider, which is inherited from the parent rather than declared here, and
     * no getter for it exists in this class, so readers go through the parent's field.
     */
    public void setSerialRxProvider(int serialRxProvider) {
        this.serialRxProvider = serialRxProvider;
    }

    public int getSpiRxProtocol() {
        return spiRxProtocol;
    }

    public void setSpiRxProtocol(int spiRxProtocol) {
        this.spiRxProtocol = spiRxProtocol;
    }

    public int getInterpolationType() {
        return interpolationType;
    }

    public int getSmoothingInputCutoff() {
        return smoothingInputCutoff;
    }

    public int getMode() {
        return mode;
    }

    public int getGinematicYaw() {
        return ginematicYaw;
    }

    public int getSpiRxId() {
        return spiRxId;
    }

    public int getCurrentVersion() {
        return currentVersion;
    }

    public int getRssiChannel() {
        return rssiChannel;
    }

    public int getSmoothingDerivativeCutoff() {
        return smoothingDerivativeCutoff;
    }

    public int getFastSbus() {
        return fastSbus;
    }

    public int getFailsafeValue() {
        return failsafeValue;
    }

    public int getRxMaxValue() {
        return rxMaxValue;
    }

    public int getFailsafeDelay() {
        return failsafeDelay;
    }

    public int getRxBindOption() {
        return rxBindOption;
    }

    public int getReceiverType() {
        return receiverType;
    }

    public int getSpiRxChannelCount() {
        return spiRxChannelCount;
    }

}
