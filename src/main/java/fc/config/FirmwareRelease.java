/*
 * Holds a firmware release's target, type and release name as public strings with getters; each
 * reads null until a caller assigns it.
 */
package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class FirmwareRelease {
    public String target;
    public String type;
    public String releaseName;

    public String getTarget() {
        return target;
    }

    public String getType() {
        return type;
    }

    public String getReleaseName() {
        return releaseName;
    }
}
