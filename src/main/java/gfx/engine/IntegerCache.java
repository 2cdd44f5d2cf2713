/*
 * Returns preboxed Integer objects for -2000 through 1999 from a table filled once at class load.
 * Other values are boxed on demand.
 */
package gfx.engine;

public abstract class IntegerCache {
    public static final Integer[] CACHE = new Integer[4000];

    public static Integer valueOf(int i) {
        if(i >= -2000 && i <= 1999) {
            return CACHE[i + 2000];
        } else {
            return i;
        }
    }

    static {
        for(int i = 0; i < CACHE.length; ++i) {
            CACHE[i] = i - 2000;
        }

    }
}
