/*
 * Holds one model's name, a typed list of parts and an untyped list of config files. The name
 * field has no getter and is read directly.
 */
package model;

import java.util.List;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class QuadModel {
    public String name;
    public List<QuadPart> parts;
    public List configFiles;

    public List<QuadPart> getParts() {
        return parts;
    }

    public List getConfigFiles() {
        return configFiles;
    }
}
