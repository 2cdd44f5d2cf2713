package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class FixedWingConfig {
    public int cruiseThrottle;
    public int maxClimbAngle;
    public int minThrottle;
    public int maxBankAngle;
    public int loiterRadius;
    public int pitchToThrottle;
    public int maxDiveAngle;
    public int maxThrottle;

    public void setCruiseThrottle(int cruiseThrottle) {
        this.cruiseThrottle = cruiseThrottle;
    }

    public void setMaxClimbAngle(int maxClimbAngle) {
        this.maxClimbAngle = maxClimbAngle;
    }

    public void setMinThrottle(int minThrottle) {
        this.minThrottle = minThrottle;
    }

    public void setMaxBankAngle(int maxBankAngle) {
        this.maxBankAngle = maxBankAngle;
    }

    public void setLoiterRadius(int loiterRadius) {
        this.loiterRadius = loiterRadius;
    }

    public void setPitchToThrottle(int pitchToThrottle) {
        this.pitchToThrottle = pitchToThrottle;
    }

    public void setMaxDiveAngle(int maxDiveAngle) {
        this.maxDiveAngle = maxDiveAngle;
    }

    public void setMaxThrottle(int maxThrottle) {
        this.maxThrottle = maxThrottle;
    }

    public int capacity;

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public int capacityCritical;

    public void setCapacityCritical(int capacityCritical) {
        this.capacityCritical = capacityCritical;
    }

    public int capacityUnit;

    public void setCapacityUnit(int capacityUnit) {
        this.capacityUnit = capacityUnit;
    }

    public int capacityWarning;

    public void setCapacityWarning(int capacityWarning) {
        this.capacityWarning = capacityWarning;
    }

    public int cellCount;

    public void setCellCount(int cellCount) {
        this.cellCount = cellCount;
    }

    public float cellDetectVoltage;

    public void setCellDetectVoltage(float cellDetectVoltage) {
        this.cellDetectVoltage = cellDetectVoltage;
    }

    public int currentOutput;

    public void setCurrentOutput(int currentOutput) {
        this.currentOutput = currentOutput;
    }

    public int failsafeThrottle;

    public void setFailsafeThrottle(int failsafeThrottle) {
        this.failsafeThrottle = failsafeThrottle;
    }

    public int gpsBaudRate;

    public void setGpsBaudRate(int gpsBaudRate) {
        this.gpsBaudRate = gpsBaudRate;
    }

    public int gpsType;

    public void setGpsType(int gpsType) {
        this.gpsType = gpsType;
    }

    public int gpsUbxSbas;

    public void setGpsUbxSbas(int gpsUbxSbas) {
        this.gpsUbxSbas = gpsUbxSbas;
    }

    public float magDeclination;

    public void setMagDeclination(float magDeclination) {
        this.magDeclination = magDeclination;
    }

    public int midRc;

    public void setMidRc(int midRc) {
        this.midRc = midRc;
    }

    public int minCommand;

    public void setMinCommand(int minCommand) {
        this.minCommand = minCommand;
    }

    public int placeholder;

    public void setPlaceholder(int placeholder) {
        this.placeholder = placeholder;
    }

    public int rssiChannel;

    public void setRssiChannel(int rssiChannel) {
        this.rssiChannel = rssiChannel;
    }

    public float vbatMaxCell;

    public void setVbatMaxCell(float vbatMaxCell) {
        this.vbatMaxCell = vbatMaxCell;
    }

    public float vbatMinCell;

    public void setVbatMinCell(float vbatMinCell) {
        this.vbatMinCell = vbatMinCell;
    }

    public int vbatScale;

    public void setVbatScale(int vbatScale) {
        this.vbatScale = vbatScale;
    }

    public float vbatWarningCell;

    public void setVbatWarningCell(float vbatWarningCell) {
        this.vbatWarningCell = vbatWarningCell;
    }

    public int voltageSource;

    public void setVoltageSource(int voltageSource) {
        this.voltageSource = voltageSource;
    }
}
