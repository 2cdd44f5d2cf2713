/*
 * Holds one record's command, status, address, length and data list, all set by the constructor;
 * address and length have no getters and are read from the fields.
 */
package q9;

import java.util.List;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class ListEntry {
    public int command;
    public int status;
    public List<Integer> data;
    public int address;
    public int length;

    /**
     * Stores the caller's list itself, not a copy, so later changes to it show through getData,
     * and a null list is kept as null.
     */
    public ListEntry(int command, int status, int address, int length, List<Integer> data) {
        this.command = command;
        this.status = status;
        this.address = address;
        this.length = length;
        this.data = data;
    }

    public int getCommand() {
        return command;
    }

    public int getStatus() {
        return status;
    }

    public List<Integer> getData() {
        return data;
    }
}
