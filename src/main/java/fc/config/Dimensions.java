/*
 * Holds an integer width and height, both starting at 0, with a getter and a setter for each.
 */
package fc.config;

public class Dimensions {

    public int width;

    public int height;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
