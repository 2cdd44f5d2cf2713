package fc.config;

import java.util.ArrayList;
import java.util.List;

/**
 * entries starts as null. getEntries creates an empty list on first use, so callers of the getter
 * never see null.
 */
public class LogBuffer {

    public int mode = 0;
    public List entries = null;
    public int head = 0;
    public int count = 0;
    public int level = 0;
    public int flags = 0;
    /**
     * capacity is not checked against count or head anywhere in this class.
     */
    public int capacity;

    /**
     * The list that is returned is the stored list, so changes to it change the buffer.
     */
    public List getEntries() {
        if (this.entries == null) {
            this.entries = new ArrayList();
        }
        return this.entries;
    }

    public int getLevel() {
        return this.level;
    }

    public int getHead() {
        return this.head;
    }

    public int getCount() {
        return this.count;
    }

    public int getMode() {
        return this.mode;
    }

    public int getFlags() {
        return this.flags;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    /**
     * Passing null here is allowed; the next getEntries call will replace it with a new empty
     * list.
     */
    public void setEntries(List entries) {
        this.entries = entries;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setHead(int head) {
        this.head = head;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    // A serial port entry (SerialPortConfig, the 54 / 4105 reply type, sets these). Baud indices in
    // the reply's order: MSP, GPS (sensor), telemetry, blackbox (peripherals).
    public int identifier;
    public List functions = new ArrayList();
    public int mspBaudRate;
    public int gpsBaudRate;
    public int telemetryBaudRate;
    public int blackboxBaudRate;

    public int getIdentifier() {
        return identifier;
    }

    public List<String> getFunctions() {
        return functions;
    }

    public int getMspBaudIndex() {
        return mspBaudRate;
    }

    public int getSensorBaudIndex() {
        return gpsBaudRate;
    }

    public int getTelemetryBaudIndex() {
        return telemetryBaudRate;
    }

    public int getPeripheralsBaudIndex() {
        return blackboxBaudRate;
    }

    public int getInformationRate() {
        return mspBaudRate;
    }

    public int getTelemetryRate() {
        return gpsBaudRate;
    }

    public int getControlRate() {
        return telemetryBaudRate;
    }

    public int getBlackboxRate() {
        return blackboxBaudRate;
    }

    public void setMspBaudIndex(int index) {
        mspBaudRate = index;
    }

    public void setSensorBaudIndex(int index) {
        gpsBaudRate = index;
    }

    public void setTelemetryBaudIndex(int index) {
        telemetryBaudRate = index;
    }

    public void setPeripheralsBaudIndex(int index) {
        blackboxBaudRate = index;
    }

    /** The port's functions as text, for name checks such as contains("ESC"). */
    public String getName() {
        return String.valueOf(functions);
    }

    // The BTFL ports page reads the four baud indices in the reply's order under these names.
    public int getConfiguration() {
        return mspBaudRate;
    }

    public int getMspBaudrate() {
        return gpsBaudRate;
    }

    public int getAutopilotBaudrate() {
        return telemetryBaudRate;
    }

    public int getGpsBaudrate() {
        return blackboxBaudRate;
    }

    /** The port's function names as one text, e.g. "[MSP, GPS]" (the modes page looks for a name in it). */
    public String getValue() {
        return String.valueOf(functions);
    }

    // The short names adapters.PortConfigAdapter calls: a functions, c identifier, baud indices
    // d/k MSP, b/i sensor, f/m telemetry, e/l peripherals.
    public List<String> a() {
        return functions;
    }

    public int c() {
        return identifier;
    }

    public int d() {
        return mspBaudRate;
    }

    public int b() {
        return gpsBaudRate;
    }

    public int f() {
        return telemetryBaudRate;
    }

    public int e() {
        return blackboxBaudRate;
    }

    public void k(int index) {
        mspBaudRate = index;
    }

    public void i(int index) {
        gpsBaudRate = index;
    }

    public void m(int index) {
        telemetryBaudRate = index;
    }

    public void l(int index) {
        blackboxBaudRate = index;
    }
}
