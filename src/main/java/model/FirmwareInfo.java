package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class FirmwareInfo {
    public int version;
    public String url;
    public String date;

    public int getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }

    public String getDate() {
        return date;
    }
}
