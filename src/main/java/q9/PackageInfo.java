/*
 * Has two sets of baud getters: getGpsBaudRate, getMspBaudRate and getTelemetryBaudRate read
 * fields inherited from model.PackageInfo, while getGpsBaud, getMspBaud and getTelemetryBaud read
 * this class's own fields. The two sets are separate storage, so filling one does not change the
 * other.
 */
package q9;

import java.util.List;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class PackageInfo extends model.PackageInfo {
    public int telemetryBaud;
    public int gpsBaud;
    public int blackboxBaud;
    public int id;
    public int mspBaud;
    public int cliBaudRate;
    public String name;

    public int getGpsBaudRate() {
        return gpsBaudRate;
    }

    public int getMspBaudRate() {
        return mspBaudRate;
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

    public int getCliBaudRate() {
        return cliBaudRate;
    }

    public int getTelemetryBaudRate() {
        return telemetryBaudRate;
    }
}
