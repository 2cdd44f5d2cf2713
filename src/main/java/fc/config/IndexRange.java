/*
 * Holds an integer start and end; start has a getter, while end is read from its field.
 */
package fc.config;

public class IndexRange {

    public int start;

    public int end;

    public int getStart() {
        return start;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public void setStart(int start) {
        this.start = start;
    }
}
