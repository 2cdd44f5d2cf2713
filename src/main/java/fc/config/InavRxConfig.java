/*
 * Stores the INAV receiver values in int fields of its own, and two setters also copy into
 * inherited ModeSettings fields for the OSD screen. The copy happens only inside those setters, so
 * assigning the public serialRxProvider or receiverType field directly leaves armMode or armMethod
 * unchanged.
 */
package fc.config;

/**
 * The INAV receiver reply (44); the OSD screen reads it as the ModeSettings it extends (serial
 * receiver provider = armMode, receiver type = armMethod).
 */
public class InavRxConfig extends ModeSettings {
    /**
     * The SPI fields are set independently of receiverType, and nothing clears them when the type
     * changes.
     */
    public int spiId;
    public int serialRxProvider;
    public int spektrumSatBind;
    /**
     * midRc, rxMinUsec, rxMaxUsec, minCheck and maxCheck are stored without any check that min
     * lies below mid and mid below max.
     */
    public int midRc;
    public int rxMaxUsec;
    public int spiProtocol;
    public int rxMinUsec;
    public int receiverType;
    public int spiChannelCount;
    public int minCheck;
    public int maxCheck;

    public void setSpiId(int spiId) {
        this.spiId = spiId;
    }

    public void setSerialRxProvider(int serialRxProvider) {
        this.serialRxProvider = serialRxProvider;
        armMode = serialRxProvider;
    }

    public void setSpektrumSatBind(int spektrumSatBind) {
        this.spektrumSatBind = spektrumSatBind;
    }

    public void setMidRc(int midRc) {
        this.midRc = midRc;
    }

    public void setRxMaxUsec(int rxMaxUsec) {
        this.rxMaxUsec = rxMaxUsec;
    }

    public void setSpiProtocol(int spiProtocol) {
        this.spiProtocol = spiProtocol;
    }

    public void setRxMinUsec(int rxMinUsec) {
        this.rxMinUsec = rxMinUsec;
    }

    public void setReceiverType(int receiverType) {
        this.receiverType = receiverType;
        armMethod = receiverType;
    }

    public void setSpiChannelCount(int spiChannelCount) {
        this.spiChannelCount = spiChannelCount;
    }

    public void setMinCheck(int minCheck) {
        this.minCheck = minCheck;
    }

    public void setMaxCheck(int maxCheck) {
        this.maxCheck = maxCheck;
    }
}
