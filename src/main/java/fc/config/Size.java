/*
 * Pairs a width and a height with a text label. The no-argument constructor leaves both numbers at
 * 0 and the label null, while the three-argument constructor sets all three. Nothing checks the
 * label against the numbers.
 */
package fc.config;

public class Size {
    public int width;
    public int height;
    public String label;

    public Size() {
    }

    public Size(int width, int height, String label) {
        this.width = width;
        this.height = height;
        this.label = label;
    }

    public String getLabel() {
        return this.label;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
