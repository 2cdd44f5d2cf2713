/*
 * Builds a sequence of ints, or float bits, usable as a map key. Each addInt keeps a running
 * alternating-sign sum in hash, and hashCode returns it. equals compares size and hash first, then
 * each element. compareContents orders keys by length first and then by the first differing
 * element. clear keeps the array for reuse.
 */
package gfx.engine;

public class IntSequenceKey implements Comparable {
    public int[] values = null;
    public int size = 0;
    public int hash = 0;

    public IntSequenceKey(int size) {
        this.values = new int[size];
    }

    public void addFloat(float value) {
        // Raw bits keep 0.0 and -0.0, and distinct NaN bit patterns, as different values.
        this.addInt(Float.floatToRawIntBits(value));
    }

    public void addInt(int value) {
        // Doubles the array when full, so a capacity of 4 becomes 8 and the first size elements
        // are copied over.
        if (this.size == this.values.length) {
            int[] data = new int[this.values.length * 2];

            for(int i = 0; i < this.size; ++i) {
                data[i] = this.values[i];
            }

            this.values = data;
        }

        this.values[this.size] = value;
        ++this.size;
        // values at odd positions are added to the hash, even ones subtracted
        if ((this.size & 1) == 1) {
            // For example, adding 5 then 3 leaves hash at 5 - 3 = 2.
            this.hash += value;
        } else {
            this.hash -= value;
        }

    }

    public int compareTo(Object obj) {
        return this.compareContents((IntSequenceKey)obj);
    }

    public boolean equals(Object obj) {
        if (obj instanceof IntSequenceKey) {
            IntSequenceKey other = (IntSequenceKey)obj;
            // A size or hash mismatch rejects the other key before any elements are compared.
            if (this.size == other.size && this.hash == other.hash) {
                for(int i = 0; i < this.size; ++i) {
                    if (this.values[i] != other.values[i]) {
                        return false;
                    }
                }

                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public int hashCode() {
        return this.hash;
    }

    public void clear() {
        // The array and its old contents stay in place; later adds overwrite them from index 0.
        this.size = 0;
        this.hash = 0;
    }

    public int compareContents(IntSequenceKey other) {
        if (this.size != other.size) {
            // Shorter sequences sort first, whatever their contents.
            return this.size - other.size;
        } else {
            int[] otherValues = other.values;

            for(int i = 0; i < this.size; ++i) {
                int diff = this.values[i] - otherValues[i];
                if (diff != 0) {
                    return diff;
                }
            }

            return 0;
        }
    }

    public String toString() {
        return String.valueOf(this.hashCode());
    }
}
