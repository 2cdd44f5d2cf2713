/*
 * Carries one device's name, numeric ids, per-port baud rates and two string lists as public
 * fields, each paired with a getter that returns the field as it stands. Callers may write the
 * fields directly and read them back either way, in any order.
 */
package model;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class DeviceInfo {
    /**
     * Most rates exist twice under two names, such as gpsBaudRate and gpsBaud. The two fields are
     * separate and nothing keeps them equal, so a caller must read the one it wrote.
     */
    public int gpsBaudRate;
    public int mspBaudRate;
    public int blackboxBaudRate;
    public int identifier;
    public int telemetryBaud;
    public int gpsBaud;
    public int blackboxBaud;
    public int mspBaud;
    /**
     * Starts as an empty list, so getFunctions returns null only if a caller assigns null;
     * selectedItems, by contrast, stays null until set.
     */
    public List<String> functions = new ArrayList<>();
    public int peripheralsBaudRate;
    public int id;
    public int sensorBaudRate;
    public String name;
    public int telemetryBaudRate;
    public List<String> selectedItems;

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

    public int getTelemetryBaud() {
        return telemetryBaud;
    }

    public int getGpsBaud() {
        return gpsBaud;
    }

    public int getBlackboxBaud() {
        return blackboxBaud;
    }

    public int getMspBaud() {
        return mspBaud;
    }

    /**
     * Returns the held list itself, so a caller that adds to the result changes this object.
     */
    public List<String> getFunctions() {
        return functions;
    }

    public int getPeripheralsBaudRate() {
        return peripheralsBaudRate;
    }

    public int getId() {
        return id;
    }

    public int getSensorBaudRate() {
        return sensorBaudRate;
    }

    public String getName() {
        return name;
    }

    public int getTelemetryBaudRate() {
        return telemetryBaudRate;
    }

    public List<String> getSelectedItems() {
        return selectedItems;
    }
}
