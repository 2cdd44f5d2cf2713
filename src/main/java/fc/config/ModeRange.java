package fc.config;

/**
 * One mode range of the 34 reply. The BTFL modes and failsafe screens read it as the RcRange it
 * extends (box id, aux channel, range start, range end = rcMin, rcMax, rcMid, rcDeadband); each
 * setter fills both.
 */
public class ModeRange extends RcRange {
    public int boxId;
    public int auxChannel;
    public int rangeStart;
    public int rangeEnd;

    public void setBoxId(int boxId) {
        this.boxId = boxId;
        rcMin = boxId;
    }

    public void setAuxChannel(int auxChannel) {
        this.auxChannel = auxChannel;
        rcMax = auxChannel;
    }

    public void setRangeStart(int rangeStart) {
        this.rangeStart = rangeStart;
        rcMid = rangeStart;
    }

    public void setRangeEnd(int rangeEnd) {
        this.rangeEnd = rangeEnd;
        rcDeadband = rangeEnd;
    }
}
