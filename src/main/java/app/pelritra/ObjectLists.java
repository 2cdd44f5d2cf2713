/*
 * Packs four objects into an unmodifiable list; List.of rejects null elements.
 */
package app.pelritra;


import java.util.List;

public abstract class ObjectLists {
    public static List listOfFour(Object a, Object b, Object c, Object d) {
        return List.of(new Object[]{a, b, c, d});
    }
}
