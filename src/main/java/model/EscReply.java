/*
 * Bundles one reply's command, status, address, length and data list, all set once through the
 * constructor.
 */
package model;

import java.util.List;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class EscReply {
    public List data;
    public int command;
    public int status;
    public int address;
    public int length;

    /**
     * Stores the caller's list reference as given, so later changes to that list show through
     * getData. Address and length have no getters and are read from the fields.
     */
    public EscReply(int command, int status, int address, int length, List data) {
        this.command = command;
        this.status = status;
        this.address = address;
        this.length = length;
        this.data = data;
    }

    public List getData() {
        return data;
    }

    public int getCommand() {
        return command;
    }

    public int getStatus() {
        return status;
    }
}
