/*
 * Pairs a header and body with a value. The constructor takes header, body and value in that
 * order, which differs from the order the fields are declared in.
 */
package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class GroupedItem {
    public String header;
    public String value;
    public String body;

    public GroupedItem(String header, String body, String value) {
        this.header = header;
        this.body = body;
        this.value = value;
    }

    public String getHeader() {
        return header;
    }

    public String getValue() {
        return value;
    }

    public String getBody() {
        return body;
    }
}
