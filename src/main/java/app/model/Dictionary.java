/*
 * Groups word arrays, codes and lengths with a count; the arrays and the index start null.
 */
package app.model;

import java.util.Map;

public class Dictionary {
    public String[] words;
    public int[] frequencies;
    public Map index;
    public int[] codes;
    public int[] lengths;
    public int count;
}
