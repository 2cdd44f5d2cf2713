/*
 * Holds three int values with setters only; callers read them through the public fields.
 */
package fc.config;

public class Triplet {
    public int first;
    public int second;
    public int third;

    public void setSecond(int second) {
        this.second = second;
    }

    public void setFirst(int first) {
        this.first = first;
    }

    public void setThird(int third) {
        this.third = third;
    }
}
