/*
 * Holds three int coordinates; only z has a setter, so x and y stay 0 unless the public fields are
 * written.
 */
package fc.config;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class Coords3 {
    public int z;
    public int y;
    public int x;

    public int getZ() {
        return z;
    }

    public void setZ(int z) {
        this.z = z;
    }

    public int getY() {
        return y;
    }

    public int getX() {
        return x;
    }
}
