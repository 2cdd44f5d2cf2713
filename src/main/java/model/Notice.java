package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class Notice {
    public String time;
    public int content;
    public String title;

    public String getTime() {
        return time;
    }

    public int getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }
}
