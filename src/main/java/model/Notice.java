/*
 * Holds a notice title as a String and its time and content as ints. The title stays null until
 * assigned.
 */
package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class Notice {
    public int time;
    public int content;
    public String title;

    public int getTime() {
        return time;
    }

    public int getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }
}
