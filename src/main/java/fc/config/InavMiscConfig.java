package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class InavMiscConfig {
    public int minThrottle;
    public float vbatMinCell;
    public float cellDetectVoltage;
    public int capacityWarning;
    public int cellCount;
    public int maxThrottle;
    public float vbatMaxCell;
    public int minCommand;
    public int failsafeThrottle;
    public int gpsBaudRate;
    public int currentOutput;
    public int vbatScale;
    public float vbatWarningCell;
    public int placeholder;
    public int voltageSource;
    public int capacity;
    public int gpsType;
    public float magDeclination;
    public int rssiChannel;
    public int capacityUnit;
    public int capacityCritical;
    public int gpsUbxSbas;
    public int midRc;

    public void setMinThrottle(int minThrottle) {
        this.minThrottle = minThrottle;
    }

    public void setVbatMinCell(float vbatMinCell) {
        this.vbatMinCell = vbatMinCell;
    }

    public void setCellDetectVoltage(float cellDetectVoltage) {
        this.cellDetectVoltage = cellDetectVoltage;
    }

    public void setCapacityWarning(int capacityWarning) {
        this.capacityWarning = capacityWarning;
    }

    public void setCellCount(int cellCount) {
        this.cellCount = cellCount;
    }

    public void setMaxThrottle(int maxThrottle) {
        this.maxThrottle = maxThrottle;
    }

    public void setVbatMaxCell(float vbatMaxCell) {
        this.vbatMaxCell = vbatMaxCell;
    }

    public void setMinCommand(int minCommand) {
        this.minCommand = minCommand;
    }

    public void setFailsafeThrottle(int failsafeThrottle) {
        this.failsafeThrottle = failsafeThrottle;
    }

    public void setGpsBaudRate(int gpsBaudRate) {
        this.gpsBaudRate = gpsBaudRate;
    }

    public void setCurrentOutput(int currentOutput) {
        this.currentOutput = currentOutput;
    }

    public void setVbatScale(int vbatScale) {
        this.vbatScale = vbatScale;
    }

    public void setVbatWarningCell(float vbatWarningCell) {
        this.vbatWarningCell = vbatWarningCell;
    }

    public void setPlaceholder(int placeholder) {
        this.placeholder = placeholder;
    }

    public void setVoltageSource(int voltageSource) {
        this.voltageSource = voltageSource;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public void setGpsType(int gpsType) {
        this.gpsType = gpsType;
    }

    public void setMagDeclination(float magDeclination) {
        this.magDeclination = magDeclination;
    }

    public void setRssiChannel(int rssiChannel) {
        this.rssiChannel = rssiChannel;
    }

    public void setCapacityUnit(int capacityUnit) {
        this.capacityUnit = capacityUnit;
    }

    public void setCapacityCritical(int capacityCritical) {
        this.capacityCritical = capacityCritical;
    }

    public void setGpsUbxSbas(int gpsUbxSbas) {
        this.gpsUbxSbas = gpsUbxSbas;
    }

    public void setMidRc(int midRc) {
        this.midRc = midRc;
    }
}
