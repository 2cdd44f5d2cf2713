/*
 * Holds a major/minor pair and exposes the same two numbers through the inherited tpaI and tpaD to
 * code that reads this as tuning settings.
 */
package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
/** Also the EmuFlight PID tab's TPA pair (231 reply, read in the order its 232 write sends: I, D). */
public class VersionPair extends model.TuningSettings {
    public int major;
    public int minor;

    /**
     * Only the constructor mirrors the pair into tpaI and tpaD, so a later write to major or minor
     * leaves those inherited copies unchanged.
     */
    public VersionPair(int major, int minor) {
        this.major = major;
        this.minor = minor;
        tpaI = major;
        tpaD = minor;
    }
}
