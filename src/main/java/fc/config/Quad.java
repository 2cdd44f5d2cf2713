/*
 * Holds four integers with setters for all but getters only for second and third, so first and
 * fourth are read through the public fields; all start at 0.
 */
package fc.config;

public class Quad {

    public int first;
    public int second;
    public int third;
    public int fourth;

    public int getSecond() {
        return this.second;
    }

    public int getThird() {
        return this.third;
    }

    public void setFirst(int first) {
        this.first = first;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public void setThird(int third) {
        this.third = third;
    }

    public void setFourth(int fourth) {
        this.fourth = fourth;
    }
}
