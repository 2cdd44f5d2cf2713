/*
 * Binds a one-letter frame kind to a FirmwareFormat parent and forwards calls to it: route hands a
 * path and range to the parent's parser for that kind, and setFlag sets that kind's flag. With a
 * null parent or an unmatched kind, both do nothing and route returns false.
 */
package app.model;

import app.audio.FirmwareFormat;

public class Element {
    public String kind;
    public FirmwareFormat parent;
    public String label;
    public String value;

    public Element(FirmwareFormat parent, String kind, String label, String value) {
        this.parent = parent;
        this.kind = kind;
        this.label = label;
        this.value = value;
    }

    /**
     * Only kinds E, G and H return the parent's result; I, P and S call their parser and then
     * break to the final false, so route always returns false for them.
     */
    public boolean route(String path, int start, int end, boolean sample) {
        // A null kind makes this String switch throw NullPointerException before any parent check
        // runs.
        switch (kind) {
            case "I":
                if (parent != null) parent.parseIntraFrame(path, start, end, sample);
                break;
            case "P":
                if (parent != null) parent.parseInterFrame(path, start, end, sample);
                break;
            case "E":
                return parent != null ? parent.parseEventFrame(path, start, end, sample) : false;
            case "S":
                if (parent != null) parent.parseSlowFrame(path, start, end, sample);
                break;
            case "G":
                return parent != null ? parent.parseGpsFrame(path, start, end, sample) : false;
            case "H":
                return parent != null ? parent.parseGpsHomeFrame(path, start, end, sample) : false;
        }
        return false;
    }

    public void setFlag(boolean flag) {
        // Uses the same six letters as route, so each kind that route parses also has a flag here.
        switch (kind) {
            case "I":
                if (parent != null) parent.setIntraFlag(flag);
                break;
            case "P":
                if (parent != null) parent.setInterFlag(flag);
                break;
            case "E":
                if (parent != null) parent.setEventFlag(flag);
                break;
            case "S":
                if (parent != null) parent.setSlowFlag(flag);
                break;
            case "G":
                if (parent != null) parent.setGpsFlag(flag);
                break;
            case "H":
                if (parent != null) parent.setGpsHomeFlag(flag);
                break;
        }
    }
}
