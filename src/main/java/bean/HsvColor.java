/*
 * Holds one colour as three ints, h, s and v, each 0 until set, with no range applied.
 */
package bean;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class HsvColor {
    public int h;
    public int v;
    public int s;

    public int getH() {
        return h;
    }

    public int getV() {
        return v;
    }

    public int getS() {
        return s;
    }
}
