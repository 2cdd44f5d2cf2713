/*
 * Pairs a url string with an int size; both are set by assigning the fields.
 */
package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class FirmwareRelease {
    public String url;
    public int size;

    public String getUrl() {
        return url;
    }

    public int getSize() {
        return size;
    }
}
