/*
 * Holds the identity values a device reports, three ints and a float version, each set through its
 * own setter; nothing is derived, and every field reads 0 until it is set.
 */
package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class IdentInfo {
    public int capability;
    public int multiType;
    public int mspVersion;
    public float version;

    public void setCapability(int capability) {
        this.capability = capability;
    }

    public void setMultiType(int multiType) {
        this.multiType = multiType;
    }

    public void setMspVersion(int mspVersion) {
        this.mspVersion = mspVersion;
    }

    public void setVersion(float version) {
        this.version = version;
    }
}
