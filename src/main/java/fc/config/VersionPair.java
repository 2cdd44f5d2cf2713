package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class VersionPair {
    public int major;
    public int minor;

    public VersionPair(int major, int minor) {
        this.major = major;
        this.minor = minor;
    }
}
