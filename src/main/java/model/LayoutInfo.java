/*
 * Holds a layout count and a page size; no relation between the two is kept, and both start at 0.
 */
package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class LayoutInfo {
    public int layoutCount;
    public int pageSize;

    public int getLayoutCount() {
        return layoutCount;
    }

    public int getPageSize() {
        return pageSize;
    }
}
