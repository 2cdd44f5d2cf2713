/*
 * Value object for one drawn scale mark: the constructor copies all five arguments into public
 * fields, which callers can still change afterwards.
 */
package fc.config;

/** One scale mark of MotorsRateView: its label value and the line from (x1, y1) to (x2, y2). */
public class Tick {
    public int value;
    public float x1, y1, x2, y2;

    public Tick(int value, float x1, float y1, float x2, float y2) {
        this.value = value;
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }
}
