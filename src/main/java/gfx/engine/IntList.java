/*
 * Growable list of primitive ints. It appends into a backing array that is replaced by a larger
 * copy whenever it fills.
 */
package gfx.engine;

public class IntList {
    public int[] data = new int[10];
    public int count = 0;

    public IntList() {
        super();
    }

    public void add(int newValue) {
        if (this.count >= this.data.length) {
            // Capacity grows by the current count, capped at 32768 per step: 10 becomes 20 and
            // then 40, while 40000 becomes 72768.
            int[] newData = new int[this.count + Math.min(32768, this.count)];
            System.arraycopy(this.data, 0, newData, 0, this.count);
            this.data = newData;
        }

        this.data[this.count] = newValue;
        ++this.count;
    }

    public int get(int index) {
        // Only the upper bound is checked here; a negative index still throws, from the array
        // access itself.
        if (index >= this.count) {
            throw new ArrayIndexOutOfBoundsException(index);
        } else {
            return this.data[index];
        }
    }

    public int size() {
        return this.count;
    }
}
