package app.network.socket;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public abstract class ListUtils {
    /**
     * Returns an immutable copy of the specified collection.
     *
     * @param data the collection to copy
     * @param <T> the type of the elements in the collection
     *
     * @return an immutable list containing the elements of the specified collection
     */
    public static <T> List<T> unmodifiableCopy(Collection<T> data) {
        // Throws NullPointerException on a null collection or any null element. The returned list
        // is not affected by later changes to data.
        ArrayList<T> result = new ArrayList<>(data.size());
        for (T value: data) {
            result.add(Objects.requireNonNull(value));
        }
        return Collections.unmodifiableList(result);
    }
}
