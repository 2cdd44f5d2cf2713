/*
 * The constructor takes name, version and url in that order, which differs from the field order,
 * so callers pass the version second. The getters return the fields as they were stored.
 */
package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class PelritraFirmwareEntry {
    public String name;
    public String url;
    public String version;

    public PelritraFirmwareEntry(String name, String version, String url) {
        this.name = name;
        this.version = version;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }
}
