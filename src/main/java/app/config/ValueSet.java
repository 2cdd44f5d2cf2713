/*
 * Mutable holder of six public ints, assigned in constructor order from first to sixth with no
 * checks.
 */
package app.config;

public class ValueSet {
    public int first;
    public int second;
    public int third;
    public int fourth;
    public int fifth;
    public int sixth;

    public ValueSet(int first, int second, int third, int fourth, int fifth, int sixth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
    }
}
