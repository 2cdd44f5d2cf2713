package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class GroupedItem {
    public int header;
    public int value;
    public int body;

    public int getHeader() {
        return header;
    }

    public int getValue() {
        return value;
    }

    public int getBody() {
        return body;
    }
}
