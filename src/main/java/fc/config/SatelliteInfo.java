/*
 * Describes one satellite entry by channel, svid, quality and cno; each setter assigns its field
 * unchanged, and readers use the public fields.
 */
package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class SatelliteInfo {
    public int channel;
    public int svid;
    public int quality;
    public int cno;

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setSvid(int svid) {
        this.svid = svid;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public void setCno(int cno) {
        this.cno = cno;
    }
}
