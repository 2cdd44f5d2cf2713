/*
 * Holds version, url and date as strings, each null until assigned, so the date stays text and is
 * never parsed here.
 */
package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class FirmwareInfo {
    public String version;
    public String url;
    public String date;

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }

    public String getDate() {
        return date;
    }
}
