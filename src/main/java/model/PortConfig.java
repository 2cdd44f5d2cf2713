/*
 * Describes one port by an int identifier, a list of function names and four baud rates. The
 * functions list is null until assigned, and getFunctions returns the stored reference, so editing
 * the returned list edits this object. The baud rates are plain ints and are not checked against
 * any allowed set.
 */
package model;

import java.util.List;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class PortConfig {
    public int gpsBaudRate;
    public int mspBaudRate;
    public int blackboxBaudRate;
    public int identifier;
    public List<String> functions;
    public int telemetryBaudRate;

    public int getGpsBaudRate() {
        return gpsBaudRate;
    }

    public int getMspBaudRate() {
        return mspBaudRate;
    }

    public int getBlackboxBaudRate() {
        return blackboxBaudRate;
    }

    public int getIdentifier() {
        return identifier;
    }

    public List<String> getFunctions() {
        return functions;
    }

    public int getTelemetryBaudRate() {
        return telemetryBaudRate;
    }
}
