/*
 * Wraps a double array, kept by reference, with a separately stored length that may differ from
 * data.length.
 */
package app.model;

public class DoubleBuffer {
    public double[] data;
    public int length;

    public DoubleBuffer(double[] data, int length) {
        this.data = data;
        this.length = length;
    }
}
