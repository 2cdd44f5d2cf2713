/*
 * Holds an icon resource id and three texts, all set once by the constructor. There are no
 * getters, so readers use the public fields, which stay writable after construction.
 */
package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class PrivilegeItem {
    public int iconRes;
    public String title;
    public String description;
    public String imageUrl;

    public PrivilegeItem(int iconRes, String title, String description, String imageUrl) {
        this.iconRes = iconRes;
        this.title = title;
        this.description = description;
        this.imageUrl = imageUrl;
    }
}
