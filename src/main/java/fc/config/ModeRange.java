/*
 * Each setter writes an inherited ChannelInfo field and its rc-named slot in one step, so a mode
 * range reads the same four numbers through either view. A field assigned directly, without its
 * setter, changes only one view.
 */
package fc.config;

/**
 * One mode range of the 34 reply. The BTFL modes and failsafe screens read it as the RcRange
 * (box id, aux channel, range start, range end = rcMin, rcMax, rcMid, rcDeadband), the
 * Butterflight/EmuFlight tabs as the q9/model ChannelInfo and q9.ModeRange it extends; each setter
 * fills both.
 */
public class ModeRange extends model.ChannelInfo {
    public void setBoxId(int boxId) {
        this.boxId = boxId;
        rcMin = boxId;
    }

    public void setAuxChannel(int auxChannel) {
        this.auxChannel = auxChannel;
        rcMax = auxChannel;
    }

    public void setRangeStart(int rangeStart) {
        start = rangeStart;
        rcMid = rangeStart;
    }

    public void setRangeEnd(int rangeEnd) {
        end = rangeEnd;
        rcDeadband = rangeEnd;
    }
}
