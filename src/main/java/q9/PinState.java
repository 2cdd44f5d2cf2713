/*
 * Holds one pin's config, box id and resource as strings, plus a cleared flag. Every field has a
 * getter and a setter that store and return it unchanged. The box id is kept as text, so no number
 * parsing or validation happens here.
 */
package q9;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class PinState {
    public String config;
    public String boxId;
    public boolean cleared;
    public String resource;

    public String getConfig() {
        return config;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    public String getBoxId() {
        return boxId;
    }

    public void setBoxId(String boxId) {
        this.boxId = boxId;
    }

    public boolean isCleared() {
        return cleared;
    }

    public void setCleared(boolean cleared) {
        this.cleared = cleared;
    }

    public String getResource() {
        return resource;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }
}
