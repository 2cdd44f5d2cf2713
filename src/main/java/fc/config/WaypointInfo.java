package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class WaypointInfo {
    public int valid;
    public int maxWaypoints;
    public int count;

    public void setValid(int valid) {
        this.valid = valid;
    }

    public void setMaxWaypoints(int maxWaypoints) {
        this.maxWaypoints = maxWaypoints;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int maxCheck;

    public void setMaxCheck(int maxCheck) {
        this.maxCheck = maxCheck;
    }

    public int midRc;

    public void setMidRc(int midRc) {
        this.midRc = midRc;
    }

    public int minCheck;

    public void setMinCheck(int minCheck) {
        this.minCheck = minCheck;
    }

    public int receiverType;

    public void setReceiverType(int receiverType) {
        this.receiverType = receiverType;
    }

    public int rxMaxUsec;

    public void setRxMaxUsec(int rxMaxUsec) {
        this.rxMaxUsec = rxMaxUsec;
    }

    public int rxMinUsec;

    public void setRxMinUsec(int rxMinUsec) {
        this.rxMinUsec = rxMinUsec;
    }

    public int serialRxProvider;

    public void setSerialRxProvider(int serialRxProvider) {
        this.serialRxProvider = serialRxProvider;
    }

    public int spektrumSatBind;

    public void setSpektrumSatBind(int spektrumSatBind) {
        this.spektrumSatBind = spektrumSatBind;
    }

    public int spiChannelCount;

    public void setSpiChannelCount(int spiChannelCount) {
        this.spiChannelCount = spiChannelCount;
    }

    public int spiId;

    public void setSpiId(int spiId) {
        this.spiId = spiId;
    }

    public int spiProtocol;

    public void setSpiProtocol(int spiProtocol) {
        this.spiProtocol = spiProtocol;
    }
}
