/*
 * Holds GPS link counters and accuracy values. totalMessages is a String while every other value
 * is an int, so it arrives already formatted and reads null until set. Fields are written
 * directly, and the getters only return them.
 */
package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class GpsStatistics {
    public int timeouts;
    public String totalMessages;
    public int epv;
    public int lastMessageDt;
    public int errors;
    public int eph;
    public int hdop;

    public int getTimeouts() {
        return timeouts;
    }

    public String getTotalMessages() {
        return totalMessages;
    }

    public int getEpv() {
        return epv;
    }

    public int getLastMessageDt() {
        return lastMessageDt;
    }

    public int getErrors() {
        return errors;
    }

    public int getEph() {
        return eph;
    }

    public int getHdop() {
        return hdop;
    }
}
