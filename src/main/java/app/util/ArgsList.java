/*
 * Packs exactly seven values, nulls allowed, in their given order into a list that rejects any
 * change to it.
 */
package app.util;


import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public abstract class ArgsList {

    public static List listOf(Object item1, Object item2, Object item3, Object item4, Object item5, Object item6, Object item7) {
        return Collections.unmodifiableList(Arrays.asList(
                new Object[]{item1, item2, item3, item4, item5, item6, item7}
        ));
    }

}
