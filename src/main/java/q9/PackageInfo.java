package q9;

import java.util.List;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class PackageInfo {
    public int gpsBaudRate;
    public int mspBaudRate;
    public int identifier;
    public int telemetryBaud;
    public int gpsBaud;
    public int blackboxBaud;
    public int id;
    public int mspBaud;
    public List<String> functions;
    public int cliBaudRate;
    public String name;
    public int telemetryBaudRate;

    public int getGpsBaudRate() {
        return gpsBaudRate;
    }

    public int getMspBaudRate() {
        return mspBaudRate;
    }

    public int getIdentifier() {
        return identifier;
    }

    public int getTelemetryBaud() {
        return telemetryBaud;
    }

    public int getGpsBaud() {
        return gpsBaud;
    }

    public int getBlackboxBaud() {
        return blackboxBaud;
    }

    public int getId() {
        return id;
    }

    public int getMspBaud() {
        return mspBaud;
    }

    public List<String> getFunctions() {
        return functions;
    }

    public int getCliBaudRate() {
        return cliBaudRate;
    }

    public String getName() {
        return name;
    }

    public int getTelemetryBaudRate() {
        return telemetryBaudRate;
    }
}
