package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class PelritraFirmwareEntry {
    public String name;
    public String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
