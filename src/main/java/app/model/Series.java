/*
 * Holds one series with priority, points, attributes, children and a timeline; it starts enabled
 * but not visible.
 */
package app.model;

import app.model.Timeline;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Series {
    public int priority;
    public Timeline timeline;
    public List points = new ArrayList();
    public Map attributes = new HashMap();
    public List children = new ArrayList();
    public boolean enabled = true;
    public boolean visible;

    public Series(){}

    /**
     * Replaces the default lists and map with the given references, even null ones; timeline stays
     * null.
     */
    public Series(int priority, List points, Map attributes, List children) {
        this.priority = priority;
        this.points = points;
        this.attributes = attributes;
        this.children = children;
    }
}
