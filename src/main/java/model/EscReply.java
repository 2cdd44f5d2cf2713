package model;

import java.util.List;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class EscReply {
    public List data;
    public int command;
    public int status;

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
