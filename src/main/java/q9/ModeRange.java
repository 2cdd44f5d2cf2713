package q9;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class ModeRange {
    public int auxChannel;
    public int boxId;
    public int end;
    public int start;

    public int getAuxChannel() {
        return auxChannel;
    }

    public int getBoxId() {
        return boxId;
    }

    public int getEnd() {
        return end;
    }

    public int getStart() {
        return start;
    }
}
