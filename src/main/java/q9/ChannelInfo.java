package q9;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class ChannelInfo {
    public int modeId;
    public int rangeEnd;
    public int rangeStart;
    public int auxChannel;

    public int getModeId() {
        return modeId;
    }

    public int getRangeEnd() {
        return rangeEnd;
    }

    public int getRangeStart() {
        return rangeStart;
    }

    public int getAuxChannel() {
        return auxChannel;
    }
}
