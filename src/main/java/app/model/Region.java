/*
 * Holds an id, a visibility flag, items and x and y arrays, stored as given without copying or
 * length checks.
 */
package app.model;

import java.util.List;

public class Region {
    public int id;
    public boolean visible;
    public List items;
    public double[] xs, ys;

    public Region(int id, boolean visible, List items, double[] xs, double[] ys) {
        this.id = id;
        this.visible = visible;
        this.items = items;
        this.xs = xs;
        this.ys = ys;
    }
}
