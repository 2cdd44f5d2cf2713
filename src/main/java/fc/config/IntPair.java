/*
 * Two public integers set by the constructor and freely reassignable afterwards.
 */
package fc.config;

public class IntPair {
    public int first;
    public int second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }
}
