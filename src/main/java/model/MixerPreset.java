/*
 * Describes a selectable mixer preset by id, type, name and image. imageResource and imageRes are
 * two distinct fields, so assigning one leaves the other at 0.
 */
package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class MixerPreset {
    public int type;
    public String name;
    public int id;
    public int imageResource;
    public int imageRes;

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public int getImageResource() {
        return imageResource;
    }

    public int getImageRes() {
        return imageRes;
    }
}
