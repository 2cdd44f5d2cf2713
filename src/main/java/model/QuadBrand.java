/*
 * Holds a brand logo URL and a raw List of models. The list has no element type, so every element
 * comes back as Object and readers must cast it.
 */
package model;

import java.util.List;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class QuadBrand {
    public String logoUrl;
    public List models;

    public String getLogoUrl() {
        return logoUrl;
    }

    public List getModels() {
        return models;
    }
}
