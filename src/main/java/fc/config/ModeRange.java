package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class ModeRange {
    public int boxId;
    public int auxChannel;
    public int rangeStart;
    public int rangeEnd;

    public void setBoxId(int boxId) {
        this.boxId = boxId;
    }

    public void setAuxChannel(int auxChannel) {
        this.auxChannel = auxChannel;
    }

    public void setRangeStart(int rangeStart) {
        this.rangeStart = rangeStart;
    }

    public void setRangeEnd(int rangeEnd) {
        this.rangeEnd = rangeEnd;
    }
}
