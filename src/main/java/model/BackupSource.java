/*
 * Holds the deleteKey and detailKey strings, each returned exactly as stored; both are null until
 * assigned.
 */
package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class BackupSource {
    public String deleteKey;
    public String detailKey;

    public String getDeleteKey() {
        return deleteKey;
    }

    public String getDetailKey() {
        return detailKey;
    }
}
