/*
 * Carries three int codes, result, type and status, each read back by its getter exactly as
 * assigned.
 */
package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class ResultMessage {
    public int result;
    public int type;
    public int status;

    public int getResult() {
        return result;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }
}
