/*
 * Holds left, top, right and bottom integers, each with a getter and setter; all start at 0, and
 * setters do not check that left is at most right or top at most bottom.
 */
package fc.config;

public class ScreenBounds {

    public int left;
    public int top;
    public int right;
    public int bottom;

    public int getBottom() {
        return this.bottom;
    }

    public int getRight() {
        return this.right;
    }

    public int getTop() {
        return this.top;
    }

    public int getLeft() {
        return this.left;
    }

    public void setBottom(int bottom) {
        this.bottom = bottom;
    }

    public void setRight(int right) {
        this.right = right;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public void setLeft(int left) {
        this.left = left;
    }
}
