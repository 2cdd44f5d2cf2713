/*
 * Holds a position with start and end, all 0 at first, plus a fresh raw attribute map and history
 * list.
 */
package app.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Cursor {
    public int position = 0;
    public int start = 0;
    public int end = 0;
    public Map attributes = new HashMap();
    public List history = new ArrayList();
}
