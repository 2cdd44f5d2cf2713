/*
 * Holds a firmware name, a url string and an integer version. The string getters return null until
 * a caller assigns those fields.
 */
package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class BoardFirmwareInfo {
    public String name;
    public String url;
    public int version;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public int getVersion() {
        return version;
    }
}
