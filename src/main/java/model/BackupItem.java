/*
 * Holds one saved backup with its name, its time as a long and a BackupSource; the class has no
 * accessors.
 */
package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class BackupItem {
    public String name;
    /** The saved backup itself (JSON: backupVersion, dump, diff, PIDConfig). */
    public String content;
    public long time;
    public BackupSource source;
}
