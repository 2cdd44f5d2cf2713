package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class MiscConfig {
    public int minCommand;
    public int rssiChannel;
    public int minThrottle;
    public int vbatWarningCell;
    public int failsafeThrottle;
    public int gpsUbxSbas;
    public int placeholder;
    public int midRc;
    public int gpsBaudRate;
    public int vbatMaxCell;
    public int currentOutput;
    public int vbatMinCell;
    public int vbatScale;
    public int gpsType;
    public int maxThrottle;
    public short magDeclination;

    public void setMinCommand(int minCommand) {
        this.minCommand = minCommand;
    }

    public void setRssiChannel(int rssiChannel) {
        this.rssiChannel = rssiChannel;
    }

    public void setMinThrottle(int minThrottle) {
        this.minThrottle = minThrottle;
    }

    public void setVbatWarningCell(int vbatWarningCell) {
        this.vbatWarningCell = vbatWarningCell;
    }

    public void setFailsafeThrottle(int failsafeThrottle) {
        this.failsafeThrottle = failsafeThrottle;
    }

    public void setGpsUbxSbas(int gpsUbxSbas) {
        this.gpsUbxSbas = gpsUbxSbas;
    }

    public void setPlaceholder(int placeholder) {
        this.placeholder = placeholder;
    }

    public void setMidRc(int midRc) {
        this.midRc = midRc;
    }

    public void setGpsBaudRate(int gpsBaudRate) {
        this.gpsBaudRate = gpsBaudRate;
    }

    public void setVbatMaxCell(int vbatMaxCell) {
        this.vbatMaxCell = vbatMaxCell;
    }

    public void setCurrentOutput(int currentOutput) {
        this.currentOutput = currentOutput;
    }

    public void setVbatMinCell(int vbatMinCell) {
        this.vbatMinCell = vbatMinCell;
    }

    public void setVbatScale(int vbatScale) {
        this.vbatScale = vbatScale;
    }

    public void setGpsType(int gpsType) {
        this.gpsType = gpsType;
    }

    public void setMaxThrottle(int maxThrottle) {
        this.maxThrottle = maxThrottle;
    }

    public void setMagDeclination(short magDeclination) {
        this.magDeclination = magDeclination;
    }
}
