/*
 * Collects sample, event, marker, tick, label and line lists with a cache map and a Cursor state.
 */
package app.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Timeline {
    public List samples = new ArrayList();
    public List events = new ArrayList();
    public List markers = new ArrayList();
    public List ticks = new ArrayList();
    public List labels = new ArrayList();
    public List lines = new ArrayList();
    public Map cache = new HashMap();
    /**
     * Both indexes start at -1, outside any list position; key and state start null.
     */
    public int selectedIndex = -1;
    public int hoverIndex = -1;
    public String key = null;
    public Cursor state = null;
}
