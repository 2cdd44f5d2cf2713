package fc.config;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of boxed integers that keeps insertion order and allows duplicates.
 */
public class IntList {

    public List<Integer> values = new ArrayList<Integer>();

    /** Vacia la lista. */
    public void clear() {
        this.values.clear();
    }

    /**
     * Agrega un entero a la lista.
     *
     * @param value valor entero
     */
    public void add(int value) {
        // Adds the value at the end of the list.
        this.values.add(Integer.valueOf(value));
    }
}
