package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class MixerPreset {
    public String type;
    public String name;
    public int id;
    public int imageResource;
    public int imageRes;

    public String getType() {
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
