/*
 * Marks an index span with a Style; nothing is set by default, so style starts null.
 */
package app.model;

public class Marker {
    public int startIndex;
    public int endIndex;
    public Style style;
}
