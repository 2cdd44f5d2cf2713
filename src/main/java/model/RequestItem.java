/*
 * Pairs an int code with an int value. The no-argument constructor leaves both at zero for later
 * assignment.
 */
package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class RequestItem {
    public int code;
    public int value;

    public RequestItem() {
    }

    public RequestItem(int code, int value) {
        this.code = code;
        this.value = value;
    }
}
